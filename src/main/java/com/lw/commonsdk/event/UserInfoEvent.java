/*
 * Has no fields; only its type tells subscribers something.
 */
package com.lw.commonsdk.event;

public class UserInfoEvent {
}
