/*
 * Names the five field keys of an invoice check query record. getTitle returns them in a different
 * order from the fields and builds a new array on every call.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 发票检测查询信息
 */
public class FpjccxEntity {

    String fpdm;// 发票代码
    String fpqh;// 发票起号
    String fpzh;// 发票止号
    String fpzl;// 发票种类
    String fs;// 份数

    public static String[] getTitle() {
        String[] title = {
                "fpdm",
                "fpzl",
                "fpqh",
                "fpzh",
                "fs",
        };
        return title;
    }
}
