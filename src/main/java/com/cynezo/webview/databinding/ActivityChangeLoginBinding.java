/*
 * Gives typed, non-null references to the views of the activity_change_login layout, a form with
 * current and new credential fields, a confirmation field, a case-sensitivity checkbox and a
 * floating action button. The one-argument inflate delegates to the three-argument form, which
 * inflates the layout and hands the result to bind. bind looks up each required child by id and
 * either builds the binding or throws, naming the first view it could not find. Every field is
 * final and set once in the private constructor, so a binding keeps pointing at the view tree it
 * was built from.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynezo.webview.R;

public final class ActivityChangeLoginBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot. bind fills it by casting the view
   * it was given, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox caseSensitiveCheckBox;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextInputEditText currentPasswordEditText;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final TextView currentTextView;

  @NonNull
  public final TextInputEditText currentUsernameEditText;

  @NonNull
  public final TextInputLayout currentUsernameLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextView newTextView;

  @NonNull
  public final TextInputEditText newUsernameEditText;

  @NonNull
  public final TextInputLayout newUsernameLayout;

  /**
   * Same instance as rootView. bind casts the root rather than searching for it, and passes that
   * one object to both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so bindings come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ActivityChangeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox caseSensitiveCheckBox, @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextInputEditText currentPasswordEditText,
      @NonNull TextInputLayout currentPasswordLayout, @NonNull TextView currentTextView,
      @NonNull TextInputEditText currentUsernameEditText,
      @NonNull TextInputLayout currentUsernameLayout, @NonNull FloatingActionButton fab,
      @NonNull TextInputEditText newPasswordEditText, @NonNull TextInputLayout newPasswordLayout,
      @NonNull TextView newTextView, @NonNull TextInputEditText newUsernameEditText,
      @NonNull TextInputLayout newUsernameLayout, @NonNull ConstraintLayout root,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.caseSensitiveCheckBox = caseSensitiveCheckBox;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.constraintLayout = constraintLayout;
    this.currentPasswordEditText = currentPasswordEditText;
    this.currentPasswordLayout = currentPasswordLayout;
    this.currentTextView = currentTextView;
    this.currentUsernameEditText = currentUsernameEditText;
    this.currentUsernameLayout = currentUsernameLayout;
    this.fab = fab;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordLayout = newPasswordLayout;
    this.newTextView = newTextView;
    this.newUsernameEditText = newUsernameEditText;
    this.newUsernameLayout = newUsernameLayout;
    this.root = root;
    this.scrollView = scrollView;
  }

  /**
   * Satisfies ViewBinding by returning the layout's top view, the one a caller places on screen.
   * It is the same object as the root field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container or
   * window itself.
   */
  @NonNull
  public static ActivityChangeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityChangeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater attaches nothing. A non-null parent still lets the
    // inflater build matching layout parameters, and the explicit addView below does the attaching
    // when requested.
    View root = inflater.inflate(R.layout.activity_change_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a view is missing, the exception comes with the new
    // view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from activity_change_login. It looks up the sixteen
   * children in the order of the constructor's parameters and stops at the first one that is
   * absent.
   */
  @NonNull
  public static ActivityChangeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labelled block. That skips the return and lands on the
    // throw below, with id still holding the missing view's id.
    missingId: {
      id = R.id.caseSensitiveCheckBox;
      CheckBox caseSensitiveCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (caseSensitiveCheckBox == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.currentPasswordEditText;
      TextInputEditText currentPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEditText == null) {
        break missingId;
      }

      id = R.id.currentPasswordLayout;
      TextInputLayout currentPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = R.id.currentTextView;
      TextView currentTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTextView == null) {
        break missingId;
      }

      id = R.id.currentUsernameEditText;
      TextInputEditText currentUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentUsernameEditText == null) {
        break missingId;
      }

      id = R.id.currentUsernameLayout;
      TextInputLayout currentUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentUsernameLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.newTextView;
      TextView newTextView = ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.newUsernameEditText;
      TextInputEditText newUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameEditText == null) {
        break missingId;
      }

      id = R.id.newUsernameLayout;
      TextInputLayout newUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameLayout == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly. If the root is not a ConstraintLayout, this fails
      // with ClassCastException before scrollView is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have succeeded. The cast root is passed twice, once
      // as rootView and once as root.
      return new ActivityChangeLoginBinding((ConstraintLayout) rootView, caseSensitiveCheckBox,
          confirmPasswordEditText, confirmPasswordLayout, constraintLayout,
          currentPasswordEditText, currentPasswordLayout, currentTextView, currentUsernameEditText,
          currentUsernameLayout, fab, newPasswordEditText, newPasswordLayout, newTextView,
          newUsernameEditText, newUsernameLayout, root, scrollView);
    }
    // getResourceName returns the package-qualified name. For example, if fab is missing after the
    // nine earlier lookups succeed, the message ends in com.cynezo.webview:id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so a layout with only some of its views found never
    // yields a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
