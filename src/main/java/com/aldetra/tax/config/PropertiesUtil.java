/*
 * Loads assets/title.properties once as UTF-8 and caches it in a static field that all callers
 * share. init only forces that first load.
 */
package com.aldetra.tax.config;

import com.android.developerbase.common.app.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 字段名与中文标题的配置文件(assets/title.properties)
 * 只读取一次,之后各界面共用
 */
public class PropertiesUtil {

	private static Properties properties;

	/**
	 * 读取配置文件
	 */
	public void init() {
		getProperties();
	}

	/**
	 * 获取配置(未读取时先读取)
	 */
	public static synchronized Properties getProperties() {
		// A read failure still stores the empty Properties, so later calls return it without
		// retrying, and lookups then give null.
		if (properties == null) {
			Properties prop = new Properties();
			try {
				// Relies on AppContext.mContext being non-null at the first call.
				InputStream in = AppContext.mContext.getAssets().open("title.properties");
				prop.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			properties = prop;
		}
		return properties;
	}
}
