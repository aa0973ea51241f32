/*
 * Empty base class whose only role is making subclasses Serializable.
 */
package com.syvidor.benben.base;

import java.io.Serializable;

public class BasicBean implements Serializable {
}
