package com.evtebex.main.bean;

/**
 * Answer of the picture check. The program reads nothing from it.
 */
public class PictureCheckResult {
}
