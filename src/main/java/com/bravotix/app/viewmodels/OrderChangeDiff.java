package com.bravotix.app.viewmodels;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import com.bravotix.app.data.models.OrderHelpers;

import java.util.List;

public final class OrderChangeDiff {
  public final String type;
  public final String label;
  public final String memo;
  public final List modifiers;
  public final int from;
  public final int to;
  public final String fromText;
  public final String toText;

  public OrderChangeDiff(String type, String label, String memo, List modifiers, int from, int to, String fromText,
      String toText) {
    this.type = type;
    this.label = label;
    this.memo = memo;
    this.modifiers = modifiers;
    this.from = from;
    this.to = to;
    this.fromText = fromText;
    this.toText = toText;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OrderChangeDiff)) {
      return false;
    }
    OrderChangeDiff diff = (OrderChangeDiff) o;
    return type.equals(diff.type) && label.equals(diff.label) && memo.equals(diff.memo)
        && modifiers.equals(diff.modifiers) && from == diff.from && to == diff.to
        && fromText.equals(diff.fromText) && toText.equals(diff.toText);
  }

  @Override
  public final int hashCode() {
    int hash = OrderHelpers.hashWithList(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(type.hashCode()
        * 31, 31, label), 31, memo), 31, modifiers);
    int withFrom = ObjectListKt$$ExternalSyntheticOutline0.m(from, hash, 31);
    int withFromText = ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(to, withFrom, 31), 31,
        fromText);
    return toText.hashCode() + withFromText;
  }

  @Override
  public final String toString() {
    return ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m_5("OrderChangeDiff(type=",
        type, ", label=", label, ", memo=").append(memo).append(", modifiers=").append(modifiers)
        .append(", from=").append(from).append(", to=").append(to).append(", fromText="), fromText, ", toText=",
        toText, ")");
  }
}
