/*
 * Callback interface whose one method receives a download size as an int.
 */
package com.aldetra.tax.dao.smart.impl;

public interface SmartDownloadProgressListener {  
    public void onDownloadSize(int downloadSize);  
}
