/*
 * The app's native image library, which SplashActivity loads at start. No Java or Kotlin code of
 * the app calls into it, so it holds only its load hook.
 */
int JNI_OnLoad(void *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return 0x00010006; /* JNI_VERSION_1_6 */
}
