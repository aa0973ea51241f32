/*
 * Small working replacement for the gift animation library (gift bar module): only what the
 * project's callers use. The sender of a gift as the gift bar sees it.
 */
package cn.qssq666.giftmodule.interfacei;

public interface UserInfoI {

    String getName();

    /** With the gift id, tells whether a gift is already shown in a bar. */
    String getUserId();

    /** Avatar URL. */
    String getFace();
}
