/*
 * Final class whose only member is a private static field initialised to null.
 */
package com.singleton;

public final class SingletonHolder {


    private static SingletonHolder instance = null;


}
