/*
 * Marker for serializable objects that can return a Chinese string.
 */
package com.calrato.autoline.contact.cn;

import java.io.Serializable;

public interface CN extends Serializable {

    String chinese();
}
