/*
 * Immutable record of one typed change, with a label, memo and modifier list, plus before and
 * after values both as integers and as text. Equality, hashing and printing cover all eight
 * fields.
 */
package com.bravotix.app.viewmodels;

import java.util.List;

public final class OrderChangeDiff {
  public final String type;
  public final String label;
  public final String memo;
  /**
   * A raw List, so the element type is not checked here. Equality uses List.equals, which compares
   * elements in order.
   */
  public final List modifiers;
  /**
   * Paired with to as integer before and after values; fromText and toText carry the text form.
   */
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
    // The reference fields are compared with their own equals, so each must be non-null on this
    // diff. from and to compare by value.
    return type.equals(diff.type) && label.equals(diff.label) && memo.equals(diff.memo)
        && modifiers.equals(diff.modifiers) && from == diff.from && to == diff.to
        && fromText.equals(diff.fromText) && toText.equals(diff.toText);
  }

  @Override
  public final int hashCode() {
    // Hashes the same eight fields equals compares, boxing from and to.
    return java.util.Objects.hash(type, label, memo, modifiers, from, to, fromText, toText);
  }

  @Override
  public final String toString() {
    return new StringBuilder("OrderChangeDiff(type=").append(type).append(", label=").append(label).append(", memo=").append(memo).append(", modifiers=").append(modifiers)
        .append(", from=").append(from).append(", to=").append(to).append(", fromText=").append(fromText).append(", toText=")
        .append(toText).append(")").toString();
  }
}
