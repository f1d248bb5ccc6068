/*
 * Gives the ServerError and NoNet constants of ErrorInfo.Type the case numbers 1 and 2, looked up
 * by ordinal.
 */
package unnamed;

// Maps error type ordinals to switch case indexes.
public final class ErrorTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ErrorInfo$Type = new int[ErrorInfo.Type.values().length];
    public static final int[] $SwitchMap$unnamed$ErrorInfo$Type$;

    static {
        $SwitchMap$unnamed$ErrorInfo$Type[ErrorInfo.Type.ServerError.ordinal()] = 1;
        $SwitchMap$unnamed$ErrorInfo$Type[ErrorInfo.Type.NoNet.ordinal()] = 2;
        // The second array is built after the first one is filled and holds the same mapping.
        // Other types stay 0 in both arrays.
        $SwitchMap$unnamed$ErrorInfo$Type$ = new int[ErrorInfo.Type.values().length];
        $SwitchMap$unnamed$ErrorInfo$Type$[ErrorInfo.Type.ServerError.ordinal()] = 1;
        $SwitchMap$unnamed$ErrorInfo$Type$[ErrorInfo.Type.NoNet.ordinal()] = 2;
    }
}
