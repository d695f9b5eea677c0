/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.solvodex.lingyou.live.utils;

public class AudienceCloseEvent {
}
