/*
 * Gives the five LoadState constants the case numbers 1 to 5, looked up by ordinal. Any constant
 * not listed stays 0.
 */
package unnamed;

// Maps load state ordinals to switch case indexes.
public final class LoadStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LoadState = new int[LoadState.values().length];

    static {
        $SwitchMap$unnamed$LoadState[LoadState.Idle.ordinal()] = 1;
        $SwitchMap$unnamed$LoadState[LoadState.Error.ordinal()] = 2;
        $SwitchMap$unnamed$LoadState[LoadState.Loading.ordinal()] = 3;
        $SwitchMap$unnamed$LoadState[LoadState.Complete.ordinal()] = 4;
        $SwitchMap$unnamed$LoadState[LoadState.Hide.ordinal()] = 5;
    }
}
