package com.peachvalley.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class JSonUtils {
    /**
     * Fills the beans' own fields, getters or not; null when the text does not parse.
     */
    public static <T> T parseObjectWithoutException(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz, Feature.SupportNonPublicField);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
