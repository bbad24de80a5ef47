/*
 * Builds a quiz item from a word: the shown text is either the word itself or a lowercase copy
 * with one letter randomly replaced, and isRandomCorrect reports which one was shown.
 */
package kids.game.hangmanforkids.logic;

import java.util.Random;

public class Equation
{
	private String correctWord, randomSolution;
	
	
	public Equation(int currentLevel, String correctWord)
	{
		this.correctWord=correctWord;
		
		randomSolution=getRandomSolution();
	}
	
	private int getRandomNumber(int min, int max)
	{
		Random r = new Random();
	    return r.nextInt(max-min+1+min);
	}
	
	public String getRealSolution()
	{
		return correctWord;
	}
	
	private String getRandomSolution()
	{
		// A draw of 0 or 1 gives an even chance of showing the real word.
		return ((getRandomNumber(0,1)==1)?getRealSolution():getWrongSolution());
	}
	
	private String getWrongSolution()
	{
		String wrong=correctWord;
		int rand=getRandomNumber(0,wrong.length()-1);
		char[] temp=wrong.toCharArray();
		temp[rand]=getRandomCharacter();
	    return String.valueOf(temp).toLowerCase();
	}
	
	private char getRandomCharacter()
	{
		int rnd = (int)(Math.random()*52);
		// rnd runs 0 to 51; below 26 it maps from 65 to uppercase, otherwise from 97 to lowercase,
		// so rnd=30 gives 97+4, 'e'.
		int i=(rnd<26)?65:97;
		return (char) (rnd%26+i);
	}
	
	public boolean isRandomCorrect()
	{
		// Case is ignored because the altered copy is lowercased, and the replacement letter may
		// equal the original.
		return getRealSolution().equalsIgnoreCase(randomSolution);
	}
	
	@Override
	public String toString()
	{
		return randomSolution;
	}
}
