/*
 * Class transformer that swaps the bytecode of five listed client classes for replacement class
 * files stored in the mod's own archive. transform passes every other class through untouched and
 * acts only on the client side under Windows. replaceClass finds the class by path in the archive
 * at IntelliInputCorePlugin.location and returns its bytes. When the location is unset or the
 * entry is missing, the original bytes are returned and only an error is logged.
 */
package com.evvevia.IntelliInput.asm;

import com.evvevia.IntelliInput.IntelliInput;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.common.FMLLog;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.Side;

import org.objectweb.asm.Opcodes;

public class IntelliInputTransformer implements IClassTransformer, Opcodes {

	// 差し替え対象のクラス
	private static final String[] replacedClasses = {
		"net.minecraft.client.gui.GuiTextField",
		"net.minecraft.client.gui.GuiScreenBook",
		"net.minecraft.client.gui.GuiRepair",
		"net.minecraft.client.gui.inventory.GuiEditSign",
		"net.minecraft.util.ChatAllowedCharacters"};

	@Override
	public byte[] transform(String name, String transformedName, byte[] bytes) {
		if (!(FMLLaunchHandler.side().equals(Side.CLIENT) && Arrays.asList(replacedClasses).contains(transformedName)
				&& IntelliInput.isWindows())) {
			return bytes;
		}

		try {
			FMLLog.info("[IntelliInput] Replacing : " + name + " " + transformedName);

			return replaceClass(bytes, name, transformedName);
		} catch (Exception e) {
			// Wrapping the failure as unchecked lets it abort class loading, including an
			// IOException thrown while closing the archive.
			throw new RuntimeException("failed : IntelliInput loading", e);
		}
	}

	private byte[] replaceClass(byte[] bytes, String name, String transformedName) throws IOException {
		ZipFile zf = null;
		InputStream zi = null;

		if (IntelliInputCorePlugin.location == null) {
			FMLLog.severe("[IntelliInput][ERROR] ReplaceClass failed: " + transformedName);
			return bytes;
		}

		// 差し替えに必要なファイルを読み込み
		String readClass = transformedName.replace('.', '/') + ".class";
		try {
			zf = new ZipFile(IntelliInputCorePlugin.location);
			Enumeration<? extends ZipEntry> ents = zf.entries();
			ZipEntry ze = null;
			while (ents.hasMoreElements()) {
				ZipEntry entry = ents.nextElement();
				if (entry.getName().equals(readClass)) {
					ze = entry;
					break;
				}
			}
			//class見つかった場合だけ取得処理
			if (ze != null){
				zi = zf.getInputStream(ze);
				bytes = new byte[(int)ze.getSize()];
				// 一度のreadで全て読めるとは限らないので埋まるまで読む
				int off = 0;
				while (off < bytes.length) {
					int n = zi.read(bytes, off, bytes.length - off);
					// A negative count means end of stream, so the loop stops instead of spinning
					// forever.
					if (n < 0) {
						break;
					}
					off += n;
				}
				FMLLog.info("[IntelliInput] Replace Complete: " + ze.getName());
			}else {
				// This is caught just below, so a missing entry is only logged and the unchanged
				// input bytes are returned.
				throw new FileNotFoundException("動作に必要なファイルが見つかりません");
			}
		} catch (Exception ex) {
			FMLLog.severe("[IntelliInput] Class replace failed! " + ex.getMessage() + " Class:" + readClass + " (" + transformedName + ")");
		} finally {
			if (zi != null) {
				zi.close();
			}
			if (zf != null) {
				zf.close();
			}
		}
		return bytes;
	}
}
