/*
 * Small working replacement for the gift animation library (gift bar module): only what the
 * project's callers use. A gift as the gift bar sees it.
 */
package cn.qssq666.giftmodule.interfacei;

public interface GiftModelI {

    /** With the sender's id, tells whether a gift is already shown in a bar. */
    int getGiftId();

    String getGiftImage();

    /** How many of this gift the bar counts; a repeated gift raises it by one. */
    int getShowcount();

    void setShowcount(int showcount);
}
