/*
 * A radio button that can tint its button from the Material theme. The constructor wraps the
 * context in a theme overlay, applies any explicit buttonTint and reads the useMaterialThemeColors
 * flag. onAttachedToWindow then applies the theme-based tint only when the flag is set and no tint
 * is present. That ColorStateList is built lazily once and reused. setUseMaterialThemeColors
 * switches between that list and no tint.
 */
package widget.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lw.fancylauncher3.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import androidx.core.widget.CompoundButtonCompat;


import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * ColorStateList uses the first row whose states match, so each row names both enabled and
   * checked; a negative id means that state is absent. Row order must match the colors array built
   * below.
   */
  public static final int[][] stateList =
          new int[][] {
                  {android.R.attr.state_enabled, android.R.attr.state_checked},
                  {android.R.attr.state_enabled, -android.R.attr.state_checked},
                  {-android.R.attr.state_enabled, android.R.attr.state_checked},
                  {-android.R.attr.state_enabled, -android.R.attr.state_checked}
          };

  public boolean materialThemeColors;
  public ColorStateList tintList;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
            MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
            attrs,
            R.attr.radioButtonStyle);

    // Re-read the context so attributes resolve against the overlay-wrapped theme passed to super,
    // not the caller's original context.
    context = getContext();

    TypedArray a =
            ThemeEnforcement.obtainStyledAttributes(
                    context, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // An explicit tint is applied only when the attribute is present.
    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
    }
    materialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      // Each color is layered over the surface color. Checked uses the full activated color,
      // unchecked uses the on-surface color at 0.54, and both disabled states use it at 0.38.
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      int[] colors = new int[stateList.length];
      colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      tintList = new ColorStateList(stateList, colors);
    }
    return tintList;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An explicit buttonTint from XML leaves a non-null tint list, so it takes precedence over the
    // theme colors.
    if (materialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether this RadioButton tints its button with the Material theme colors.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.materialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Clearing removes any tint, including one set from buttonTint.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
