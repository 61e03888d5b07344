/*
 * Empty abstract class with no members and no behaviour.
 */
package app.screen;

public abstract class ScreenBaseD
{}
