/*
 * Type with no data, used only to signal by its type.
 */
package com.solvodex.lingyou.live.music;

public class MusicStopEvent {
}
