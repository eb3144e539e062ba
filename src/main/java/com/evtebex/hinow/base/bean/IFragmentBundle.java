package com.evtebex.hinow.base.bean;

import java.io.Serializable;

/**
 * fragment parameter marker interface
 */
public interface IFragmentBundle extends Serializable {
}
