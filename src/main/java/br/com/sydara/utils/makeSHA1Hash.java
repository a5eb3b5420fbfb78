/*
 * Hashes text with SHA-1 into lowercase hexadecimal and builds 16-character random strings from a
 * SecureRandom-backed generator.
 */
package br.com.sydara.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;

public class makeSHA1Hash {
    /**
     * Encodes the input as UTF-8 before hashing, so equal text always gives the same 40-character
     * result. On either checked exception it prints the trace and returns an empty string; a null
     * input is not caught.
     */
    public static String makeSHA1Hash(String input, Context context) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
            md.reset();
            byte[] buffer = input.getBytes("UTF-8");
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";
            for (int i = 0; i < digest.length; i++) {
                // Each byte adds exactly two characters. Adding 0x100 forces three base-16 digits
                // (100 to 1ff), and substring(1) drops the leading 1, so a 20-byte digest gives 40
                // characters.
                hexStr +=  Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
            }
            return hexStr;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String randomString(Context context){
        // The alphabet passed in combines the lower field, the 26 uppercase letters, and the hex
        // hash of the current time's text.
        RandomString rand = new RandomString(16, new SecureRandom(), RandomString.lower + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + makeSHA1Hash(Calendar.getInstance().getTime().toString(), context));
        String randomString = rand.nextString();

        return randomString;
    }
}
