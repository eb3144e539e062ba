package com.evtebex.base.bean.bundle;

import java.io.Serializable;
import java.util.List;

/**
 * fragment 的包装 bundle
 */
public class FragmentBundle implements Serializable {
  /**
   * bundle list.
   */
  private List<IFragmentBundle> list;

  /**
   * Instantiates a new Fragment bundle.
   */
  public FragmentBundle() {
  }

  /**
   * Instantiates a new Fragment bundle.
   *
   * @param list the list
   */
  public FragmentBundle(List<IFragmentBundle> list) {
    // The list is stored as given. The bundle serializes only if the list implementation and its
    // elements do.
    this.list = list;
  }

  /**
   * Get the bundle list.
   *
   * @return the list
   */
  public List<IFragmentBundle> getList() {
    return list;
  }

  /**
   * Set the bundle list.
   *
   * @param list the list
   */
  public void setList(List<IFragmentBundle> list) {
    this.list = list;
  }

  @Override
  public String toString() {
    return "FragmentBundle{" +
        "list=" + list +
        '}';
  }

  /**
   * Marker type that keeps every element Serializable, so the whole bundle can be serialized.
   */
  public interface IFragmentBundle extends Serializable {
  }
}
