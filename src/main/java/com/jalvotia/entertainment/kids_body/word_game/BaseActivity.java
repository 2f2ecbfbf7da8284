/*
 * Supplies the shared word list and a view-moving helper to the activities that extend it.
 * loadWords appends a fixed sequence of word pairs to the public words list, and subclasses treat
 * each list index as a stable word position.
 */
package com.jalvotia.entertainment.kids_body.word_game;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import wordgame.WordPair;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Filled only by loadWords and empty until then, so anything sized from it must run after that
	 * call.
	 */
	public ArrayList<WordPair> words = new ArrayList<>();

	// Moves the view by a vector given in the view's own (transformed) coordinate space.
	public static void translateInViewSpace(View view, float dx, float dy) {
		// mapVectors applies the matrix's scale, rotation and skew but not its translation; e.g.
		// with the view rotated 90 degrees, dx=10, dy=0 maps to (0,10), so the view moves down on
		// screen.
		float[] vector = {dx, dy};
		view.getMatrix().mapVectors(vector);
		view.setTranslationX(view.getTranslationX() + vector[0]);
		view.setTranslationY(view.getTranslationY() + vector[1]);
	}


	/**
	 * Appends rather than replaces, so a second call would duplicate every entry. In each pair the
	 * first string holds the second string's letters reordered and joined by hyphens, with a space
	 * kept as its own token.
	 */
	public void loadWords() {

		words.add(new WordPair("ا-پ","پا",1));

		words.add(new WordPair("ن-ب-ی-ی","بینی",1));

		words.add(new WordPair("ت-و-ر-ص","صورت",1));

		words.add(new WordPair("ف-ا-ن","ناف",1));

		words.add(new WordPair("چ-م- -س-د-ت","مچ دست",1));

		words.add(new WordPair("ن-گ-ر-د","گردن",1));

		words.add(new WordPair("ش-و-گ","گوش",1));

		words.add(new WordPair("ر-ک-م","کمر",1));

		words.add(new WordPair("ی-ن-ی-ش-ا-پ","پیشانی",1));

		words.add(new WordPair("ر-و-ب-ا","ابرو",1));

		words.add(new WordPair("س-ت-د","دست",1));

		words.add(new WordPair("ن-و-ا-ز","زانو",1));

		words.add(new WordPair("ج-ا-ن-ر","ارنج",1));

		words.add(new WordPair("ن-ش-ا-ه","شانه",1));

		words.add(new WordPair("ش-م-چ","چشم",1));

		words.add(new WordPair("ن-و-گ-ه","گونه",1));

		words.add(new WordPair("ن-د-ا-ن-د","دندان",1));

		words.add(new WordPair("گ-ت-ا-ن-ش- -س-ت-د","انگشت دست",1));

		words.add(new WordPair("ن-د-ه-ا","دهان",1));

		words.add(new WordPair("ب-ل","لب",1));

		words.add(new WordPair("ا-ز-ن-ب","زبان",1));

		words.add(new WordPair("ه-م-ژ","مژه",1));

		words.add(new WordPair("س-ق-ف-ه- -ه-ی-س-ن","قفسه سینه",1));

		words.add(new WordPair("ف-ک- -س-ت-د","کف دست",1));

		words.add(new WordPair("ن-ا-چ-ه","چانه",1));

		words.add(new WordPair("و-م","مو",1));

		words.add(new WordPair("ش-ا-ن-پ-ه","پاشنه",1));

		words.add(new WordPair("ک-و- -ق-ز-ا-پ","قوزک پا",1));

		words.add(new WordPair("ج-ن-پ-ه- -ا-پ","پنجه پا",1));

		words.add(new WordPair("ا-س-ق- -ا-پ","ساق پا",1));

		words.add(new WordPair("ا-ز-و-ب","بازو",1));

		words.add(new WordPair("ر-س","سر",1));

		words.add(new WordPair("م-ش-ک","شکم",1));

		words.add(new WordPair("ت-ش-س","شست",1));

		words.add(new WordPair("خ-ا-ن-ن","ناخن",1));

		words.add(new WordPair("ن-ا-ر","ران",1));
	}



}
