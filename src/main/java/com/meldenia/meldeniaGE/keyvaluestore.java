package com.meldenia.meldeniaGE;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class module: a key-value store in an SQLite file (table main). Values are serialized with their
 * type and encrypted with a password: each value is salt (16) + IV (16) + AES/CBC ciphertext, the key
 * derived from the password and the salt with PBKDF2.
 */
public class keyvaluestore {
	private static final int SALT = 16, IV = 16, ITERATIONS = 1000, KEYBITS = 256;
	private static final SecureRandom random = new SecureRandom();
	public SQL _sql1 = null;

	/** Opens (creating when missing) dir/fileName; calling it again reopens it. */
	public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
		if (_sql1 == null)
			_sql1 = new SQL();
		_sql1.Initialize(_dir, _filename, true);
		_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
		return "";
	}

	public String _putencyptedobject(String _key, Object _value, String _password) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(_value);
		}
		byte[] salt = new byte[SALT], iv = new byte[IV];
		random.nextBytes(salt);
		random.nextBytes(iv);
		byte[] cipherText = _cipher(Cipher.ENCRYPT_MODE, _password, salt, iv).doFinal(bytes.toByteArray());
		byte[] data = new byte[SALT + IV + cipherText.length];
		System.arraycopy(salt, 0, data, 0, SALT);
		System.arraycopy(iv, 0, data, SALT, IV);
		System.arraycopy(cipherText, 0, data, SALT + IV, cipherText.length);
		List args = new List();
		args.Initialize();
		args.Add(_key);
		args.Add(data);
		_sql1.ExecNonQuery2("INSERT OR REPLACE INTO main VALUES (?, ?)", args);
		return "";
	}

	/** The value stored under key, null when the key was never stored. */
	public Object _getencryptedobject(String _key, String _password) throws Exception {
		byte[] data = _sql1.ExecQuerySingleBlob2("SELECT value FROM main WHERE key = ?", new String[] {_key});
		if (data == null)
			return null;
		byte[] plain = _cipher(Cipher.DECRYPT_MODE, _password, Arrays.copyOfRange(data, 0, SALT),
				Arrays.copyOfRange(data, SALT, SALT + IV)).doFinal(data, SALT + IV, data.length - SALT - IV);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
			return in.readObject();
		}
	}

	private static Cipher _cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEYBITS)).getEncoded();
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
