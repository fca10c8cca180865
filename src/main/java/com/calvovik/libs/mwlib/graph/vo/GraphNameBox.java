package com.calvovik.libs.mwlib.graph.vo;

/**
 * Set on a graph VO to show the box that names each line in its colour.
 */
public class GraphNameBox {
}
