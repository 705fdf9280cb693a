package com.bravotix.app.viewmodels;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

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
    return menuId.equals(pair.menuId) && menuCategoryId.equals(pair.menuCategoryId)
        && menuName.equals(pair.menuName) && menuCategoryName.equals(pair.menuCategoryName);
  }

  @Override
  public final int hashCode() {
    int hash = ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(menuId.hashCode() * 31, 31, menuCategoryId), 31, menuName);
    return menuCategoryName.hashCode() + hash;
  }

  @Override
  public final String toString() {
    return ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m_5("MenuCategoryPair(menuId=",
        menuId, ", menuCategoryId=", menuCategoryId, ", menuName="), menuName, ", menuCategoryName=",
        menuCategoryName, ")");
  }
}
