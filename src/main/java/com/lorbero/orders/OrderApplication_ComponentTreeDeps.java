/*
 * Empty final class with no members, fields or behaviour of its own.
 */
package com.lorbero.orders;

public final class OrderApplication_ComponentTreeDeps {
}
