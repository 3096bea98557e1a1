/*
 * Declares an empty final class with no fields or methods.
 */
package com.autonavi.cvc.app.aacgas;

public final class Placeholder {
}
