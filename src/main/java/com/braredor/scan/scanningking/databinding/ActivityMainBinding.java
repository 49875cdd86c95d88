/*
 * Wraps the views of the activity_main layout so callers reach them as typed final fields. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each required
 * child by id in a fixed order, stops at the first one that is absent and throws with that view's
 * resource name. Otherwise it passes all the views to the private constructor. Every field is set
 * once there and never changes, so a binding stays tied to the one tree it was built from.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to FrameLayout, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ShadowLayout llContainer;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both instead of
   * looking this one up.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final LinearLayout llWordDelete;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbTabFile;

  @NonNull
  public final RadioButton rbTabHome;

  @NonNull
  public final RadioButton rbTabMe;

  @NonNull
  public final RadioButton rbTabTool;

  /**
   * Private, so bind is the only way to get an instance, and bind supplies a non-null view for
   * every argument.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ShadowLayout llContainer, @NonNull FrameLayout llRoot,
      @NonNull LinearLayout llWordDelete, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbTabFile, @NonNull RadioButton rbTabHome, @NonNull RadioButton rbTabMe,
      @NonNull RadioButton rbTabTool) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llContainer = llContainer;
    this.llRoot = llRoot;
    this.llWordDelete = llWordDelete;
    this.radioGroup = radioGroup;
    this.rbTabFile = rbTabFile;
    this.rbTabHome = rbTabHome;
    this.rbTabMe = rbTabMe;
    this.rbTabTool = rbTabTool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has nothing to resolve the root's XML layout params
    // against and does not apply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, using parent only to build layout params for the root. Attaching
    // is done by hand below so that bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ShadowLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Lookups search only the root's children, so the root itself is taken by cast instead of by
      // id.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.ll_word_delete;
      LinearLayout llWordDelete = ViewBindings.findChildViewById(rootView, id);
      if (llWordDelete == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_tab_file;
      RadioButton rbTabFile = ViewBindings.findChildViewById(rootView, id);
      if (rbTabFile == null) {
        break missingId;
      }

      id = R.id.rb_tab_home;
      RadioButton rbTabHome = ViewBindings.findChildViewById(rootView, id);
      if (rbTabHome == null) {
        break missingId;
      }

      id = R.id.rb_tab_me;
      RadioButton rbTabMe = ViewBindings.findChildViewById(rootView, id);
      if (rbTabMe == null) {
        break missingId;
      }

      id = R.id.rb_tab_tool;
      RadioButton rbTabTool = ViewBindings.findChildViewById(rootView, id);
      if (rbTabTool == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityMainBinding((FrameLayout) rootView, flContainer, llContainer, llRoot,
          llWordDelete, radioGroup, rbTabFile, rbTabHome, rbTabMe, rbTabTool);
    }
    // Only the first absent view in lookup order is reported. For example, if ll_container and
    // rb_tab_me are both absent, the message names ll_container, because its check runs first. The
    // name takes the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
