/*
 * Validates a mobile number string: null gives false, otherwise the whole string must match, e.g.
 * 13812345678 passes and 12812345678 fails.
 */
package com.almenex.usercost.utils;

import java.util.regex.Pattern;

/**
 * 账号校验
 */
public class AccountValidatorUtil {
    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}
