/*
 * A list of 54 subscription product id strings, added in a fixed order by the constructor. The ids
 * come in three blocks of 18: plain, then with .q appended, then with .y appended, and each block
 * repeats the same base ids. Within a block, the e_30 ids come before the e_7 ids, and each series
 * runs through index 1 and then indices 3 to 10. Adding an id to one block does not add it to the
 * others, so the blocks must be kept aligned by hand when they are meant to stay parallel.
 */
package com.pw.app.ipcpro.google_billing;

import java.util.ArrayList;

class SubscriptionProductIds extends ArrayList<String> {
    public SubscriptionProductIds(){
        // First block: the base ids with no suffix, nine e_30 entries followed by nine e_7
        // entries.
        add("ipc360home_google_e_30_1_subscription");
        add("ipc360home_google_e_30_3_subscription");
        add("ipc360home_google_e_30_4_subscription");
        add("ipc360home_google_e_30_5_subscription");
        add("ipc360home_google_e_30_6_subscription");
        add("ipc360home_google_e_30_7_subscription");
        add("ipc360home_google_e_30_8_subscription");
        add("ipc360home_google_e_30_9_subscription");
        add("ipc360home_google_e_30_10_subscription");
        // The e_7 series starts here and repeats the e_30 indices above.
        add("ipc360home_google_e_7_1_subscription");
        add("ipc360home_google_e_7_3_subscription");
        add("ipc360home_google_e_7_4_subscription");
        add("ipc360home_google_e_7_5_subscription");
        add("ipc360home_google_e_7_6_subscription");
        add("ipc360home_google_e_7_7_subscription");
        add("ipc360home_google_e_7_8_subscription");
        add("ipc360home_google_e_7_9_subscription");
        add("ipc360home_google_e_7_10_subscription");

        // Second block: the same 18 base ids with .q appended, in the same order.
        add("ipc360home_google_e_30_1_subscription.q");
        add("ipc360home_google_e_30_3_subscription.q");
        add("ipc360home_google_e_30_4_subscription.q");
        add("ipc360home_google_e_30_5_subscription.q");
        add("ipc360home_google_e_30_6_subscription.q");
        add("ipc360home_google_e_30_7_subscription.q");
        add("ipc360home_google_e_30_8_subscription.q");
        add("ipc360home_google_e_30_9_subscription.q");
        add("ipc360home_google_e_30_10_subscription.q");
        add("ipc360home_google_e_7_1_subscription.q");
        add("ipc360home_google_e_7_3_subscription.q");
        add("ipc360home_google_e_7_4_subscription.q");
        add("ipc360home_google_e_7_5_subscription.q");
        add("ipc360home_google_e_7_6_subscription.q");
        add("ipc360home_google_e_7_7_subscription.q");
        add("ipc360home_google_e_7_8_subscription.q");
        add("ipc360home_google_e_7_9_subscription.q");
        add("ipc360home_google_e_7_10_subscription.q");

        // Third block: the same 18 base ids with .y appended. No duplicate check takes place,
        // because ArrayList.add accepts any string.
        add("ipc360home_google_e_30_1_subscription.y");
        add("ipc360home_google_e_30_3_subscription.y");
        add("ipc360home_google_e_30_4_subscription.y");
        add("ipc360home_google_e_30_5_subscription.y");
        add("ipc360home_google_e_30_6_subscription.y");
        add("ipc360home_google_e_30_7_subscription.y");
        add("ipc360home_google_e_30_8_subscription.y");
        add("ipc360home_google_e_30_9_subscription.y");
        add("ipc360home_google_e_30_10_subscription.y");
        add("ipc360home_google_e_7_1_subscription.y");
        add("ipc360home_google_e_7_3_subscription.y");
        add("ipc360home_google_e_7_4_subscription.y");
        add("ipc360home_google_e_7_5_subscription.y");
        add("ipc360home_google_e_7_6_subscription.y");
        add("ipc360home_google_e_7_7_subscription.y");
        add("ipc360home_google_e_7_8_subscription.y");
        add("ipc360home_google_e_7_9_subscription.y");
        add("ipc360home_google_e_7_10_subscription.y");
    }
}
