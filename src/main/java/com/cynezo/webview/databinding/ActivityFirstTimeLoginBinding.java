/*
 * Gives typed, non-null references to the views of the activity_first_time_login layout, a form
 * with new credential fields, a confirmation field, a case-sensitivity checkbox and a confirm
 * button. inflate builds the view tree and hands it to bind. bind finds each required child by id,
 * in a fixed order, and either constructs the binding or throws a NullPointerException naming the
 * first missing id. All fields are final and assigned once in the private constructor.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynezo.webview.R;

public final class ActivityFirstTimeLoginBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts the given view to CoordinatorLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCheckBox caseSensitivePasswordCheckBox;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final TextInputEditText newUsernameEditText;

  @NonNull
  public final TextInputLayout newUsernameInputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so instances come only from bind after all thirteen children have been found.
   */
  private ActivityFirstTimeLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCheckBox caseSensitivePasswordCheckBox,
      @NonNull MaterialButton confirmButton, @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordInputLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull TextInputEditText newUsernameEditText,
      @NonNull TextInputLayout newUsernameInputLayout, @NonNull ScrollView scrollView,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.caseSensitivePasswordCheckBox = caseSensitivePasswordCheckBox;
    this.confirmButton = confirmButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.constraintLayout = constraintLayout;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newUsernameEditText = newUsernameEditText;
    this.newUsernameInputLayout = newUsernameInputLayout;
    this.scrollView = scrollView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Implements ViewBinding by returning the CoordinatorLayout that heads the inflated tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment. The caller is responsible for placing getRoot() on screen.
   */
  @NonNull
  public static ActivityFirstTimeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityFirstTimeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. A non-null parent still
    // supplies layout parameters, and attachment happens through the addView below.
    View root = inflater.inflate(R.layout.activity_first_time_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws with the inflated tree already inside
    // parent.
    return bind(root);
  }

  /**
   * Expects a view inflated from activity_first_time_login. It checks thirteen children in the
   * same order as the constructor's parameters.
   */
  @NonNull
  public static ActivityFirstTimeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any null lookup breaks out of this block, skipping the return and falling through to the
    // throw with id naming the absent view.
    missingId: {
      id = R.id.caseSensitivePasswordCheckBox;
      MaterialCheckBox caseSensitivePasswordCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (caseSensitivePasswordCheckBox == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInputLayout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.newUsernameEditText;
      TextInputEditText newUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameEditText == null) {
        break missingId;
      }

      id = R.id.newUsernameInputLayout;
      TextInputLayout newUsernameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameInputLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast here, so a root of another
      // type fails with ClassCastException instead of the missing-view message.
      return new ActivityFirstTimeLoginBinding((CoordinatorLayout) rootView,
          caseSensitivePasswordCheckBox, confirmButton, confirmPasswordEditText,
          confirmPasswordInputLayout, constraintLayout, newPasswordEditText,
          newPasswordInputLayout, newUsernameEditText, newUsernameInputLayout, scrollView, textView,
          textView2, textView3);
    }
    // getResourceName gives the package-qualified name. If textView2 is missing after the eleven
    // earlier lookups succeed, the message ends in com.cynezo.webview:id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is created, so callers never receive one with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
