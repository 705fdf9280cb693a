/*
 * Immutable value object linking a menu and a category by id and by name. Equality and hashing
 * cover all four strings.
 */
package com.bravotix.app.viewmodels;

public final class MenuCategoryPair {
  public final String menuId;
  public final String menuCategoryId;
  public final String menuName;
  public final String menuCategoryName;

  public MenuCategoryPair(String menuId, String menuCategoryId, String menuName, String menuCategoryName) {
    this.menuId = menuId;
    this.menuCategoryId = menuCategoryId;
    this.menuName = menuName;
    this.menuCategoryName = menuCategoryName;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MenuCategoryPair)) {
      return false;
    }
    MenuCategoryPair pair = (MenuCategoryPair) o;
    // All four fields are dereferenced, so each must be non-null on this pair.
    return menuId.equals(pair.menuId) && menuCategoryId.equals(pair.menuCategoryId)
        && menuName.equals(pair.menuName) && menuCategoryName.equals(pair.menuCategoryName);
  }

  @Override
  public final int hashCode() {
    // Chains the hashes with multiplier 31. This equals Objects.hash over the four fields minus
    // its 31^4 seed term, and it stays consistent with equals.
    int hash = ((menuId.hashCode() * 31 + menuCategoryId.hashCode()) * 31 + menuName.hashCode()) * 31;
    return menuCategoryName.hashCode() + hash;
  }

  @Override
  public final String toString() {
    return "MenuCategoryPair(menuId=" + menuId + ", menuCategoryId=" + menuCategoryId + ", menuName="
        + menuName + ", menuCategoryName=" + menuCategoryName + ")";
  }
}
