/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvovik.scoreboards.carom;

public class ToDoList {}
