/*
 * Number helpers for reward amounts: points kept as text in the preferences are parsed leniently,
 * divided by the points-per-yuan rate and printed without trailing zeros.
 */
package com.base.library.utils;

import java.text.DecimalFormat;

public class ObjectUtils {

    /** Points per yuan, as the FAQ says: 200积分=1元. */
    private static final int POINTS_PER_YUAN = 200;

    /** A number without trailing zeros, e.g. "100.0" gives "100" and 0.5 gives "0.5". */
    public static String format(Object number) {
        if (isEmpty(number)) {
            return "";
        }
        try {
            // The value goes through its string form, so an Integer, a Double or a numeric String
            // all work, and "0.##" keeps at most two decimals, e.g. 1/3 prints as "0.33".
            return new DecimalFormat("0.##").format(Double.parseDouble(number.toString()));
        } catch (NumberFormatException e) {
            return number.toString();
        }
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isEmpty(Object object) {
        return object == null || object.toString().trim().length() == 0;
    }

    public static String pointsToYuan(String points) {
        // Text that does not parse counts as 0 points, so "300" gives "1.5" and "abc" gives "0".
        return format(toInt(points) / (double) POINTS_PER_YUAN);
    }

    /** The stored reward for entering an invite code, in yuan. */
    public static String getInviteReward() {
        // With nothing stored, the default "200" gives "1".
        return pointsToYuan(SpUtils.getString("invite_m", "200"));
    }

    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
