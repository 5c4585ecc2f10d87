package com.ixneto.raunakfirsthello.comman;

import android.util.Patterns;

public class Utils {

    /**
     * A mobile number is exactly 10 digits.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{10}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * @return the number in text, or 0 when text is not one
     */
    public static int convertToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static void println(String text) {
        System.out.println(text);
    }
}
