/*
 * Declares no fields or methods.
 */
package com.solnevia.miastudyroom.dialog;

public class NumberPopu {
}
