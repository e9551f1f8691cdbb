-- Stand-in question bank (the real one is not available): 725 generated rows in the table that
-- the question screens read. res/raw/question is made from this script:
--   rm -f src/main/res/raw/question && sqlite3 src/main/res/raw/question < src/main/sql/question.sql
-- rightanswer is "1" to "4" for A to D; tihao names the picture assets/questionImages/<tihao>.jpg.
CREATE TABLE jiazhao (id INTEGER PRIMARY KEY, question TEXT, answerA TEXT, answerB TEXT,
    answerC TEXT, answerD TEXT, tihao TEXT, tupian TEXT, rightanswer TEXT);
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 725)
INSERT INTO jiazhao
SELECT id, '第' || id || '题（样题）：驾驶机动车时，下列哪种做法是正确的？',
    'A．做法一', 'B．做法二', 'C．做法三', 'D．做法四',
    CASE id WHEN 1 THEN '2.2.1.1' WHEN 2 THEN '2.2.1.10' WHEN 3 THEN '2.2.1.11' ELSE '' END,
    CASE WHEN id <= 3 THEN '1' ELSE '0' END,
    CAST((id - 1) % 4 + 1 AS TEXT)
FROM n;
