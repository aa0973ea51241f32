/*
 * Holds one process-wide, mutable room id string, null until some code assigns it.
 */
package com.syvidor.benben.module.livevideo;

public class StaticInfo {

    public static String ROOM_ID;

}
