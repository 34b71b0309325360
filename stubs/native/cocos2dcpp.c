/*
 * Stand-in for the game's native library, libcocos2dcpp.so, which is not here: it holds nothing,
 * so that WestsideStory's System.loadLibrary("cocos2dcpp") finds a library to load.
 */
