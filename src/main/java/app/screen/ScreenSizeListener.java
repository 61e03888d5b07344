/*
 * Callbacks reporting which height state ScreenSizeView has detected.
 */
package app.screen;

public interface ScreenSizeListener
{
    void onStatusBarVisible();
    void onFullHeight();
    void onPartialHeight();
    void onNotchHeight();
}
