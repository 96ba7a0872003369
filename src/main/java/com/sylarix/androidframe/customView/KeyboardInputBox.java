/*
 * Drives a six-slot code entry row from an in-app KeyboardView instead of the system IME, building
 * the slots and their dividers inside a caller-supplied container. Key presses reach the anonymous
 * OnKeyboardActionListener, which hides the keyboard, deletes, toggles case or switches layouts,
 * and otherwise appends the character into the first empty slot. Once the last slot is filled, the
 * InputListener receives the concatenated text from getInputText. The symbol layout is shown
 * first, and shift state is shared between toggleCase and the qwerty key codes it rewrites.
 */
package com.sylarix.androidframe.customView;

import android.app.Activity;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.androidframe.R;

import java.util.List;

/**
 * 内嵌软键盘输入框
 */
public class KeyboardInputBox
{
	private Activity activity;
	private Keyboard symbolKeyboard, qwertyKeyboard;
	private KeyboardView keyboardView;
	private InputListener inputListener;
	private ViewGroup container;
	/**
	 * Tracks which layout the mode-switch key shows next; true means the symbol keyboard is
	 * current.
	 */
	private boolean numericMode = true;

	public boolean shiftOn = false;
	
	public interface InputListener
	{
		void onInputChanged(String newInput);

		void onInputComplete(String newInput);
	}

	/**
	 * isShown also requires every ancestor view to be visible, not only the keyboard itself.
	 */
	public boolean isKeyboardShown()
	{
		return keyboardView.isShown();
	}

	/**
	 * GONE frees the keyboard's layout space, unlike hideKeyboard, which leaves it INVISIBLE and
	 * still occupying room.
	 */
	public void dismissKeyboard()
	{
		keyboardView.setVisibility(View.GONE);
	}

	private TextView[] boxes = new TextView[6];
	private int unusedIndex;

	public KeyboardInputBox(Activity activity, ViewGroup container, InputListener inputListener)
	{
		this.activity = activity;
		this.container = container;
		
		// Runs after activity and container are assigned, because initBoxes reads both.
		initBoxes();

		symbolKeyboard = new Keyboard(activity, R.xml.symbols_num);
		qwertyKeyboard = new Keyboard(activity, R.xml.qwerty);

		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setEnabled(false);
		keyboardView.setKeyboard(symbolKeyboard);

		keyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
		keyboardView.setOnKeyboardActionListener(keyActionListener);
		
		// Hacking the keyboard
		this.inputListener = inputListener;
		// Only the symbol keyboard's keys are marked pressed here, since it is the one attached at
		// this point; the qwerty keys are left untouched.
		List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
		for (Keyboard.Key key : keys)
		{
			if (key.codes[0] == -2 || key.codes[0] == -5)
			{
				// Mode-switch and delete keys are shown in their pressed state
				key.onPressed();
			}
		}
	}
	
	/**
	 * Adds the six slots as equal-weight children and puts a divider after each slot but the last,
	 * so the container ends up with 11 children: 6 slots and 5 lines.
	 */
	private void initBoxes()
	{
		if (container == null)
		{
			return;
		}
		
		for (int i = 0; i < boxes.length; i++)
		{
			boxes[i] = new TextView(activity);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			tvParams.weight = 1;
			boxes[i].setLayoutParams(tvParams);
			container.addView(boxes[i]);

			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setTextSize(30);
			boxes[i].setTextColor(Color.parseColor("#333333"));

			// 设置分割线
			if (i < boxes.length - 1)
			{
				View line = new View(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)activity.getResources().getDimension(R.dimen.width_input_tv_cutline),
						ViewGroup.LayoutParams.MATCH_PARENT);
				params.topMargin = 15;
				params.bottomMargin = 15;
				line.setLayoutParams(params);
				line.setBackgroundColor(Color.parseColor("#dbdbdb"));
				container.addView(line);
			}
		}
	}
	
	/**
	 * 设置容器的颜色，改变输入框背景颜色 资源文件
	 */
	public void setBoxColor(int colorRes)
	{
		// Colors every child, so the dividers lose their own gray and take this color too.
		int color = activity.getResources().getColor(colorRes);
		if (container != null)
		{
			for (int i = 0; i < container.getChildCount(); i++)
			{
				container.getChildAt(i).setBackgroundColor(color);
			}
		}
	}
	
	/**
	 * 设置容器背景颜色
	 * @param colorStr 16进制颜色字符串，如 #FFFFFF
	 */
	public void setBoxColor(String colorStr)
	{
		int color = Color.parseColor(colorStr);
		if (container != null)
		{
			for (int i = 0; i < container.getChildCount(); i++)
			{
				container.getChildAt(i).setBackgroundColor(color);
			}
		}
	}

	/**
	 * Switches between uppercase and lowercase keyboard
	 */
	private void toggleCase()
	{
		List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
		// Letter keys change by 32 because that is the ASCII gap between cases, e.g. 'a' (97)
		// becomes 'A' (65) on shift and back to 97 on unshift.
		if (shiftOn)
		{
			shiftOn = false;
			for (Keyboard.Key key : keys)
			{
				if (key.label != null && isLetter(key.label.toString()))
				{
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else
		{
			shiftOn = true;
			for (Keyboard.Key key : keys)
			{
				if (key.label != null && isLetter(key.label.toString()))
				{
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

	public void hideKeyboard()
	{
		if (keyboardView.getVisibility() == View.VISIBLE)
		{
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}

	public void showKeyboard()
	{
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE)
		{
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Writes character i into slot i without clearing the rest, so "12" sets slots 0 and 1 and
	 * leaves slots 2 to 5 as they were.
	 */
	public void fillBoxes(String code)
	{
		if (TextUtils.isEmpty(code))
		{
			return;
		}
		
		for (int i = 0; i < code.length(); i++)
		{
			boxes[i].setText("" + code.charAt(i));
		}
	}

	private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener()
	{
		@Override
		public void swipeUp()
		{
		}

		@Override
		public void swipeRight()
		{
		}

		@Override
		public void swipeLeft()
		{
		}

		@Override
		public void swipeDown()
		{
		}

		@Override
		public void onText(CharSequence text)
		{
		}

		@Override
		public void onRelease(int primaryCode)
		{
		}

		@Override
		public void onPress(int primaryCode)
		{
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes)
		{
			if (primaryCode == -3)
			{
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE)
			{
				deleteLastChar();
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT)
			{
				// Shift shows the qwerty layout directly without changing numericMode.
				toggleCase();
				keyboardView.setKeyboard(qwertyKeyboard);
			} else if (primaryCode == -2)
			{
				if (numericMode)
				{
					numericMode = false;
					keyboardView.setKeyboard(qwertyKeyboard);
				} else
				{
					numericMode = true;
					keyboardView.setKeyboard(symbolKeyboard);
				}
			} else
			{
				// 对空格键进行过滤
				if (primaryCode == 57419 || primaryCode == 57421 || primaryCode == 32)
				{
					// left/right ，空格键不显示
					return;
				} else
				{
					// The key code is cast straight to a char, so it is taken as that character's
					// code point, e.g. 97 becomes "a".
					appendChar(Character.toString((char) primaryCode));
				}

			}
		}
	};

	private boolean isLetter(String character)
	{
		String s = "abcdefghijklmnopqrstuvwxyz";
		return s.indexOf(character.toLowerCase()) > -1;
	}

	/**
	 * Fills the first empty slot and ignores the key once all six are full. The listener fires
	 * only when the sixth slot is filled, passing the whole six-character text.
	 */
	private void appendChar(String character)
	{
		for (int i = 0; i < boxes.length; i++)
		{
			TextView tv = boxes[i];
			if (tv.getText().toString().equals(""))
			{
				tv.setText(character);
				
				if (i == boxes.length - 1)
				{
					inputListener.onInputChanged(getInputText());
				}
				break;
			}
		}
	}

	/**
	 * Scans from the end and clears only the last non-empty slot; with every slot empty it does
	 * nothing.
	 */
	private void deleteLastChar()
	{
		if (container == null)
		{
			return;
		}

		for (int i = boxes.length - 1; i >= 0; i--)
		{
			TextView tv = boxes[i];
			if (!tv.getText().toString().equals(""))
			{
				tv.setText("");
				container.invalidate();
				break;
			}
		}
	}

	/**
	 * Empty slots contribute nothing, so three filled slots give a three-character string.
	 */
	public String getInputText()
	{
		StringBuffer sb = new StringBuffer();
		for (TextView tv : boxes)
		{
			sb.append(tv.getText().toString());
		}
		return sb.toString();
	}

	public void clearBoxes()
	{
		for(int i=0; i<boxes.length; i++)
		{
			TextView tv = boxes[i];
			tv.setText("");
		}
	}

}
