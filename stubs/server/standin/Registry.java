/*
 * Part of the stand-in backend (see StandInServer): the areas whose methods it serves.
 */
package standin;

import java.util.Arrays;
import java.util.List;

final class Registry {
    private Registry() {
    }

    static List<StandInServer.Methods> areas() {
        return Arrays.asList(new AccountMethods(), new WalletMethods(), new RechargeMethods(), new BusMethods(),
                new MoneyMethods(), new AepsMethods(), new MatmMethods());
    }
}
