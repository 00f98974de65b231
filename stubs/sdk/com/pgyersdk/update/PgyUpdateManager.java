/* Stand-in for the Pgyer SDK (com.pgyersdk, com.pgyer:sdk); the library is not served by any registry. No update server is contacted. */
package com.pgyersdk.update;

public class PgyUpdateManager {
    /** Would check Pgyer for a newer build; does nothing here. */
    public static void register() {
    }
}
