/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app.
 */
package standin;

public class WalletMethods implements StandInServer.Methods {
    @Override
    public void register(StandInServer server) {
    }
}
