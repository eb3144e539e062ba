package com.evtebex.main.bean.oss;

/**
 * Answer of the OSS settings query. The program reads nothing from it.
 */
public class OSS {
}
