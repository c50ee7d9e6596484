/*
 * Declares an empty class with no fields or methods.
 */
package com.calrato.autoline.utils;

public class UpdateApp {
}
