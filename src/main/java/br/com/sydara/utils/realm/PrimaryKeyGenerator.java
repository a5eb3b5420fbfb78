/*
 * Derives the next integer primary key for Realm classes from the current maximum of their "id"
 * field. Callers pass an open Realm; queries run on it directly.
 */
package br.com.sydara.utils.realm;

import io.realm.Realm;

public abstract class PrimaryKeyGenerator {
    static public int getNextKey(Realm realm, Class classe) {
        try {
            // On an empty table max returns null and intValue throws NullPointerException, which
            // the catch turns into 0. A table whose largest id is 7 yields 8.
            return realm.where(classe).max("id").intValue() + 1;
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            return 0;
        }
    }

    static public int getNextKeyPU(Realm realm, Class classA, Class classB) {
        try {
            if(realm.where(classA).max("id") != null && realm.where(classB).max("id") != null) {
                // When both tables have rows, the result is the sum of both maxima plus 2. For
                // example, maxima of 3 and 5 give 10. When only one table has rows, that table's
                // maximum plus 1 is returned, and 0 is returned when both are empty.
                return realm.where(classA).max("id").intValue() + 1 + realm.where(classB).max("id").intValue() + 1;
            }
            if(realm.where(classA).max("id") != null ) {
                return realm.where(classA).max("id").intValue() + 1;
            }
            if(realm.where(classB).max("id") != null ) {
                return realm.where(classB).max("id").intValue() + 1;
            }
            return 0;
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
