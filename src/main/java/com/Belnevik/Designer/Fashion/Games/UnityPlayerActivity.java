/*
 * Declares the game's activity with all behaviour inherited from UnityPlayerNativeActivity.
 */
package com.Belnevik.Designer.Fashion.Games;

public class UnityPlayerActivity
    extends UnityPlayerNativeActivity
{
}
