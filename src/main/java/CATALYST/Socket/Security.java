/*
 * Turns a password of 8 to 16 characters into two single-byte XOR keys, then Encrypting and
 * Decrypting XOR every byte with both keys into a new array of the same length. Because XOR undoes
 * itself, Decrypting the output of Encrypting returns the original bytes. Only the password
 * constructor sets the keys. After the empty constructor the password stays empty, so both methods
 * throw.
 */
package CATALYST.Socket;

import java.util.Random;

public class Security {
    public String password = "";
    public int encryptionShiftValue = 0;
    public byte XorValue1 = 0; //Xor the data in shift
    public byte XorValue2 = 0; //Xor the XOR Data in

    public Random randomGenerator = new Random();

    public char[] delimiterOuter = new char[] { '/', '.', '.', '.', '\\' };
    public char[] delimiterInner = new char[] { '/', '.', '.', '\\' };

    public Security() {}
    
    public Security(String _password) throws Exception  //set password
    {
        if (_password.length() <= 16 && _password.length() >= 8) 
        {
            this.password = _password;
            // Adds each character cast to a signed byte, so characters above 127 subtract from the
            // sum; for "abcdefgh" the sum is 97+98+...+104 = 804.
            for (int i = 0; i < password.length(); i++) encryptionShiftValue += (byte)password.charAt(i);   
            // 804 % 256 gives a key of 36. It is taken before the hash is added below, so the hash
            // never changes this key.
            XorValue1 = (byte)(encryptionShiftValue % 256);   
            encryptionShiftValue += password.hashCode();
            // The second key is the same for every password.
            XorValue2 = 120;
        }
        else 
        {
            throw new Exception("Encrypt/Decrypt password length should be between 8 to 16 character");
        }
    }

    public byte[] Encrypting(byte[] PlainText) throws Exception 
    {
        byte[] encryptedText = new byte[0];

        try 
        {
            if (password.length() <= 16 && password.length() >= 8) 
            {
                byte[] _encryptedText = new byte[PlainText.length];
                byte c = 0;

                //Encryption
                for (int i = 0; i < PlainText.length; i++)
                {
                    c = PlainText[i];
                    // With keys 36 and 120, byte 65 becomes 65^36 = 101, then 101^120 = 29.
                    c = (byte)(c ^ XorValue1);
                    c = (byte)(c ^ XorValue2);
                    _encryptedText[i] = c;
                }
                encryptedText = _encryptedText;
            }
            else 
            {
                throw new Exception("Encrypt/Decrypt password length should be between 8 to 16 character");
            }               
        }
        catch (Exception ee) 
        {
            // Any failure, including a null input array, is printed and then rethrown, so callers
            // still receive it.
            System.out.println("Encryption Error: " + ee.toString());
            throw ee;
        }
        return encryptedText;
    }

    public byte[] Decrypting(byte[] EncryptedText) throws Exception 
    {
        byte[] decryptedText = new byte[0];
        try 
        {
            if (password.length() <= 16 && password.length() >= 8) 
            {
                byte c = 0;
                byte[] _decryptedText = new byte[EncryptedText.length];
                for (int i = 0; i < EncryptedText.length; i++) 
                {
                    c = EncryptedText[i];
                    // The order is the reverse of Encrypting, though XOR gives the same result
                    // either way: 29^120 = 101, then 101^36 = 65.
                    c = (byte)(c ^ XorValue2);
                    c = (byte)(c ^ XorValue1);
                    _decryptedText[i] = c;
                }
                decryptedText = _decryptedText;
            }
            else
                throw new Exception("Encrypt/Decrypt password length should be between 8 to 16 character");
        } catch (Exception ee) {
            System.out.println("Decryption Error: " + ee.toString());
            throw ee;
        }
        return decryptedText;
    }
}
