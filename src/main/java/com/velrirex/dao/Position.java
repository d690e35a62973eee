/*
 * Mutable pair of integer coordinates with public fields and no behaviour.
 */
package com.velrirex.dao;

public final class Position {
	public int x;
	public int y;
}
